package unnamed;

import java.util.List;

/**
 * Groups menu items, child nodes and filters for one level of a menu tree.
 */
public class MenuNode {

    public final List<MenuNode> children;
    public final List<Fragment2> items;
    public final List<MenuFilter> filters;

    public MenuNode(List<Fragment2> items, List<MenuNode> children, List<MenuFilter> filters) {
        // The lists are kept by reference, so later changes by the caller show through the
        // getters.
        this.items = items;
        this.children = children;
        this.filters = filters;
    }

    public List<MenuNode> getChildren() {
        return children;
    }

    public List<Fragment2> getItems() {
        return items;
    }

    public List<MenuFilter> getFilters() {
        return filters;
    }
}
