// Stand-in for Peko (not served): the view model that keeps PekoActivity's result channel across configuration changes.
package com.markodevcic.peko

import kotlinx.coroutines.channels.Channel

class PekoViewModel : a0.o.a0_2() {

    @JvmField
    val channel = Channel<PermissionResult>(Channel.UNLIMITED)
}
