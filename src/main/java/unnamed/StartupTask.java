package unnamed;

import com.garrilia.tv.MainApplication;

/**
 * Start-up chore run by MainApplication: records whether a network is reachable.
 */
public class StartupTask implements Runnable {

    @Override
    public void run() {
        // The network state is read once per run; later changes are not seen here.
        MainApplication.setConnected(NetworkUtils.isNetworkAvailable(MainApplication.getApp()));
    }
}
