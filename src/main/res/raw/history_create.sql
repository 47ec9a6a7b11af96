CREATE TABLE IF NOT EXISTS history (
    id TEXT PRIMARY KEY NOT NULL,
    mediaType TEXT,
    date TEXT,
    position INTEGER DEFAULT 0,
    view INTEGER DEFAULT 0,
    favorite INTEGER DEFAULT 0,
    preference TEXT
);
