// Stand-in for Peko (not served): the view model that keeps PekoActivity's result channel across configuration changes.
package g.e.a

import kotlinx.coroutines.channels.Channel

class PekoViewModel : a0.o.a0_2() {

    @JvmField
    val g_3 = ResultChannel<k>()

    /** The results channel: received from as x.a.d2.k, closed as a SendChannel, a(result) offers. */
    class ResultChannel<E> private constructor(channel: Channel<E>) : x.a.d2.k<E>, Channel<E> by channel {
        constructor() : this(Channel(Channel.UNLIMITED))

        fun a(element: E): Boolean = trySend(element).isSuccess
    }
}
