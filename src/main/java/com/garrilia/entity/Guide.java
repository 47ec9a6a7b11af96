package com.garrilia.entity;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * XMLTV guide root (&lt;tv&gt;): its &lt;programme&gt; entries; channels and other elements are skipped.
 */
@Root(name = "tv", strict = false)
public class Guide {
    /**
     * Inline entries with no wrapper element; being optional, a guide without programmes keeps the
     * empty list.
     */
    @ElementList(entry = "programme", inline = true, required = false)
    public List<GuideTv> guideTvs = new ArrayList<>();

    public List<GuideTv> getGuideTvs() { return guideTvs; }
}
