/*
 * Lets listeners share one computation: applyTo asks for the Number and the float only when some
 * listener needs that form, and at most once each per call.
 */
package unnamed;

import androidx.leanback.widget.Parallax;
import androidx.leanback.widget.ParallaxTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes a value from a Parallax and passes it to each listener, as a Number or a float
 * depending on what the listener wants.
 */
public abstract class ValueAggregator {
    public final List<Object> values = new ArrayList<>(2);
    public final List<ParallaxTarget> listeners;

    public ValueAggregator() {
        listeners = new ArrayList<>(4);
    }

    public abstract Number getNumber(Parallax adapter);

    public abstract float getFloat(Parallax adapter);

    public final void applyTo(Parallax adapter) {
        // Does nothing until values holds at least two entries.
        if (this.values.size() < 2) {
            return;
        }
        float value = 0;
        Number number = null;
        int gotValue = 0;
        for (int i = 0; i < this.listeners.size(); i++) {
            final ParallaxTarget valueListener = this.listeners.get(i);
            // Direct-mapping listeners receive the Number; all others receive the float.
            if (valueListener.isDirectMapping()) {
                if (number == null) {
                    number = this.getNumber(adapter);
                }
                valueListener.directUpdate(number);
            } else {
                // gotValue records that getFloat has run, so a result of 0 is not mistaken for a
                // missing value.
                if (gotValue == 0) {
                    value = this.getFloat(adapter);
                    gotValue = 1;
                }
                valueListener.update(value);
            }
        }
    }
}
