package unnamed;

import com.garrilia.entity.User;

/**
 * The browse screen as the presenter sees it; its cards report long-press and MENU to it.
 */
public interface BrowseListener extends DetailCardPresenter.OnCardActionListener {
    void showUserMenu(User user);

    /**
     * Receives the id of the title to refresh.
     */
    void onRefreshRequested(String movieId);
}
