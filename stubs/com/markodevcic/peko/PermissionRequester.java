// Stand-in for Peko (not served): the requester interface PekoActivity implements.
package com.markodevcic.peko;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface PermissionRequester {
    /** Requests the permissions; the result arrives on getResultsChannel(). */
    void requestPermissions(String[] permissions);

    ReceiveChannel<PermissionResult> getResultsChannel();
}
