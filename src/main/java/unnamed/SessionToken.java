/*
 * Wraps a ControllerInfo and delegates equality and hashing to it, so two tokens are equal exactly
 * when their wrapped objects are. The three-argument constructor picks RemoteControllerInfo from
 * API 28 on and SessionTokenBase below that. The RemoteUserInfo constructor always uses
 * RemoteControllerInfo.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class SessionToken {
    public ControllerInfo impl;

    public SessionToken(String packageName, int uid, int type) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            impl = new RemoteControllerInfo(packageName, uid, type);
        } else {
            impl = new SessionTokenBase(packageName, uid, type);
        }
    }
    public SessionToken(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        impl = new RemoteControllerInfo(remoteUserInfo);
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionToken)) {
            return false;
        }
        return impl.equals(((SessionToken)obj).impl);
    }
    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
