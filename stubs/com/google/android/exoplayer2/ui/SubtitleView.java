// Stand-in for ExoPlayer 2's SubtitleView: keeps the cues and the caption style and size it would draw with.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class SubtitleView extends View implements TextOutput {
    public List<Cue> cues;
    public CaptionStyleCompat style;
    public float fractionalTextSize = 0.0533f;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCues(List<Cue> cues) {
        setCues(cues);
    }

    public void setCues(List<Cue> cues) {
        // Cues are only stored, never drawn, unlike ExoPlayer.
        this.cues = cues;
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
    }

    public void setFractionalTextSize(float fractionOfHeight) {
        this.fractionalTextSize = fractionOfHeight;
    }

    public void setUserDefaultStyle() {
        // Fixed white-on-black style, whereas ExoPlayer reads the system caption settings.
        style = new CaptionStyleCompat(0xFFFFFFFF, 0xFF000000, 0, 0, 0xFFFFFFFF, null);
    }

    public void setUserDefaultTextSize() {
        fractionalTextSize = 0.0533f;
    }
}
