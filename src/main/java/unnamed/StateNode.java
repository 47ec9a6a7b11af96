package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public class StateNode {
    static final int UNRESOLVED = 0;
    static final int RESOLVED = 1;
    public HashSet<StateNode> dependents;
    public int state;

    public StateNode() {
        this.dependents = new HashSet<>(2);
        this.state = UNRESOLVED;
    }

    public void reset() {
        this.state = UNRESOLVED;
        this.dependents.clear();
    }

    /**
     * Set semantics: adding the same node twice keeps one entry. StateNode does not override
     * equals, so identity decides.
     */
    public void addDependent(StateNode dependent) {
        this.dependents.add(dependent);
    }

    public void resolve() {
    }

    /**
     * Resolving sets the RESOLVED state. Only direct dependents get resolve, which does nothing
     * here, and their state is left unchanged.
     */
    public void didResolve() {
        this.state = RESOLVED;
        Iterator<StateNode> it = this.dependents.iterator();
        while (it.hasNext()) {
            StateNode dependent = it.next();
            dependent.resolve();
        }
    }

    /**
     * Unlike didResolve, this recurses through the whole subtree and sets every descendant back to
     * UNRESOLVED.
     */
    public void invalidate() {
        this.state = UNRESOLVED;
        Iterator<StateNode> it = this.dependents.iterator();
        while (it.hasNext()) {
            StateNode dependent = it.next();
            dependent.invalidate();
        }
    }

    public boolean isResolved() {
        return this.state == RESOLVED;
    }
}
