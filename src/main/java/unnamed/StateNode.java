package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public class StateNode {
    static final int ALIVE = 0;
    static final int DEAD = 1;
    public HashSet<StateNode> children;
    public int state;

    public StateNode() {
        this.children = new HashSet<>(2);
        this.state = ALIVE;
    }

    public void reset() {
        this.state = ALIVE;
        this.children.clear();
    }

    /**
     * Set semantics: adding the same node twice keeps one entry. StateNode does not override
     * equals, so identity decides.
     */
    public void addChild(StateNode child) {
        this.children.add(child);
    }

    public void onActivate() {
    }

    /**
     * Being active means being in the DEAD state. Only direct children get onActivate, which does
     * nothing here, and their state is left unchanged.
     */
    public void activate() {
        this.state = DEAD;
        Iterator<StateNode> it = this.children.iterator();
        while (it.hasNext()) {
            StateNode dependent = it.next();
            dependent.onActivate();
        }
    }

    /**
     * Unlike activate, this recurses through the whole subtree and sets every descendant back to
     * ALIVE.
     */
    public void deactivate() {
        this.state = ALIVE;
        Iterator<StateNode> it = this.children.iterator();
        while (it.hasNext()) {
            StateNode dependent = it.next();
            dependent.deactivate();
        }
    }

    public boolean isActive() {
        return this.state == DEAD;
    }
}
