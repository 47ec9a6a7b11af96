/*
 * A single connection point on a ConstraintWidget and its link to another anchor. connect checks
 * the pair with isValidConnection unless forced, then records target, margin, gone margin,
 * strength and connection type; connecting to null clears the link. getMargin chooses which margin
 * applies from the visibility of both owners. Each anchor keeps a ResolutionAnchor made in the
 * constructor and a SolverVariable made on first reset.
 */
package unnamed;

import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.Guideline;
import androidx.constraintlayout.solver.widgets.ResolutionAnchor;

public class ConstraintAnchor {
    public final ConstraintWidget owner;
    public final ConstraintAnchor.AnchorType type;
    /**
     * The anchor this one is linked to; null means unconnected, which is what isConnected tests.
     */
    public ConstraintAnchor target;
    /**
     * Margin used when the target's owner is gone; -1 means none was set, so getMargin falls back
     * to margin.
     */
    public int goneMargin;
    public SolverVariable solverVariable;
    public int margin;
    public Strength strength;
    /**
     * Stored as passed to connect; disconnecting through connect with a null target sets it to 2,
     * while the constructor and reset use 0.
     */
    public int connectionType;
    /**
     * Created in the constructor and cleared by reset rather than replaced.
     */
    public ResolutionAnchor connectionState;

    /**
     * Starts unconnected with strength NONE, whereas reset later leaves strength STRONG.
     */
    public ConstraintAnchor(ConstraintWidget component, ConstraintAnchor.AnchorType anchorType) {
        ConstraintAnchor.Strictness strictness = ConstraintAnchor.Strictness.RELAXED;
        this.connectionType = 0;
        this.goneMargin = -1;
        this.connectionState = new ResolutionAnchor(this);
        this.margin = 0;
        this.strength = Strength.NONE;
        this.owner = component;
        this.type = anchorType;
    }

    public int getConnectionType() {
        return this.connectionType;
    }

    public boolean connect(ConstraintAnchor anchor, int margin, ConstraintAnchor.Strength strength, int type) {
        // Passes goneMargin -1 and forceConnection false, so the pair must pass isValidConnection.
        return this.connect(anchor, margin, -1, strength, type, false);
    }

    public int getMargin() {
        // Visibility 8 (GONE) on this anchor's own owner yields no margin at all. Otherwise, e.g.
        // margin 16 and goneMargin 4 give 4 when the target's owner is gone and 16 when it is
        // visible; with goneMargin -1 the result is 16 either way.
        if (this.owner.getVisibility() == 8) {
            return 0;
        } else if (this.goneMargin > -1 && this.target != null) {
            return this.target.owner.getVisibility() == 8 ? this.goneMargin : this.margin;
        } else {
            return this.margin;
        }
    }

    public ConstraintWidget getOwner() {
        return this.owner;
    }

    public ResolutionAnchor getConnectionState() {
        return this.connectionState;
    }

    public SolverVariable getResolutionNode() {
        return this.solverVariable;
    }

    public ConstraintAnchor.Strength getStrength() {
        return this.strength;
    }

    public ConstraintAnchor getTarget() {
        return this.target;
    }

    public ConstraintAnchor.AnchorType getType() {
        return this.type;
    }

    public boolean isConnected() {
        return this.target != null;
    }

    public void resetSolverVariable(Cache cache) {
        // Created on the first call, then reset in place on later calls so the same variable
        // object is kept.
        if (this.solverVariable == null) {
            this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, (String) null);
        } else {
            this.solverVariable.reset();
        }

    }

    public void reset() {
        // Clears the link like connecting to null, but leaves strength STRONG and connectionType 0
        // instead of NONE and 2, and also resets the resolution state.
        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
        this.strength = Strength.STRONG;
        this.connectionType = 0;
        ConstraintAnchor.Strictness strictness = ConstraintAnchor.Strictness.RELAXED;
        this.connectionState.reset();
    }

    /**
     * Same type is always valid, except BASELINE, where both owners must have a baseline. CENTER
     * accepts any side but not baseline or center axes. Sides accept only sides on their own axis,
     * plus the matching center axis when the target's owner is a Guideline.
     */
    public boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        } else {
            ConstraintAnchor.AnchorType anchorType = anchor.getType();
            ConstraintAnchor.AnchorType anchorType2 = this.type;
            if (anchorType == anchorType2) {
                // BASELINE to BASELINE needs both owners to report a baseline; any other same-type
                // pair is valid.
                return anchorType2 != ConstraintAnchor.AnchorType.BASELINE || anchor.getOwner().hasBaseline() && this.getOwner().hasBaseline();
            } else {
                switch (this.type) {
                case CENTER:
                    return anchorType != AnchorType.BASELINE && anchorType != AnchorType.CENTER_X && anchorType != AnchorType.CENTER_Y;
                case LEFT:
                case RIGHT: {
                    boolean horizontal = anchorType == AnchorType.LEFT || anchorType == AnchorType.RIGHT;
                    // guide elements may also be attached to a horizontal center
                    return anchor.getOwner() instanceof Guideline ? horizontal || anchorType == AnchorType.CENTER_X : horizontal;
                }
                case TOP:
                case BOTTOM: {
                    boolean vertical = anchorType == AnchorType.TOP || anchorType == AnchorType.BOTTOM;
                    // guide elements may also be attached to a vertical center
                    return anchor.getOwner() instanceof Guideline ? vertical || anchorType == AnchorType.CENTER_Y : vertical;
                }
                case BASELINE:
                case CENTER_X:
                case CENTER_Y:
                case NONE:
                    return false;
                default:
                    // Not reached for the nine current AnchorType values; it fires only if a new
                    // value is added without a case here.
                    throw new AssertionError(this.type.name());
                }
            }
        }
    }

    @Override
    public String toString() {
        return this.owner.getDebugName() + ":" + this.type.toString();
    }

    public enum Strength {
        NONE,
        STRONG,
        WEAK;

        Strength() {
        }
    }

    public enum Strictness {
        RELAXED,
        STRICT;

        Strictness() {
        }
    }

    /**
     * As the source anchor, NONE accepts nothing, while BASELINE, CENTER_X and CENTER_Y accept
     * only an anchor of their own type.
     */
    public enum AnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y;

        private AnchorType() {
        }
    }

    public boolean connect(ConstraintAnchor target, int margin, int goneMargin, ConstraintAnchor.Strength strength, int connectionType, boolean forceConnection) {
        // A null target disconnects, setting margin 0, goneMargin -1, strength NONE and connection
        // type 2, and always reports success.
        if (target == null) {
            this.target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = Strength.NONE;
            this.connectionType = 2;
            return true;
        } else if (!forceConnection && !this.isValidConnection(target)) {
            return false;
        } else {
            this.target = target;
            // Negative margins are clamped, e.g. -8 becomes 0; goneMargin is stored unchanged,
            // even if negative.
            if (margin > 0) {
                this.margin = margin;
            } else {
                this.margin = 0;
            }

            this.goneMargin = goneMargin;
            this.strength = strength;
            this.connectionType = connectionType;
            return true;
        }
    }
}
