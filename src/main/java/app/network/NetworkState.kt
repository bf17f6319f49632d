/*
 * Pairs a LoadState with a message, and the companion holds shared instances.
 */
package app.network

class NetworkState(val status: LoadState, val msg: String) {

    companion object {

        @JvmField
        val RUNNING = NetworkState(LoadState.RUNNING, "Running")
        @JvmField
        val SUCCESS = NetworkState(LoadState.SUCCESS, "Success")
        /**
         * This has the same status and text as RUNNING, so only object identity tells the two
         * apart.
         */
        @JvmField
        val RUNNING_INITIAL = NetworkState(LoadState.RUNNING, "Running")
        @JvmField
        val FAILED = NetworkState(LoadState.FAILED, "Something went wrong")

        /**
         * Its status is FAILED too, so only msg or identity separates it from FAILED.
         */
        @JvmField
        val END_OF_LIST = NetworkState(LoadState.FAILED, "You have reached the end")
    }
}
