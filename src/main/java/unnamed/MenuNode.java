/*
 * A tree node that holds fragments, its child nodes and view-model stores, keeping the three lists
 * exactly as passed, so later changes to them show through the getters.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

import androidx.fragment.app.Fragment;

import java.util.List;

public class MenuNode {

    public final List<MenuNode> children;
    public final List<Fragment> items;
    public final List<ViewModelStore> filters;

    public MenuNode(List<Fragment> items, List<MenuNode> children, List<ViewModelStore> filters) {
        this.items = items;
        this.children = children;
        this.filters = filters;
    }

    public List<MenuNode> getChildren() {
        return children;
    }

    public List<Fragment> getItems() {
        return items;
    }

    public List<ViewModelStore> getFilters() {
        return filters;
    }
}
