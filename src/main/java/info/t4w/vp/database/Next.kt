package info.t4w.vp.database

object Next {

	/**
	 * A native method that is implemented by the 'next' native library,
	 * which is packaged with this application.
	 */
	@JvmStatic
	external fun v0(encrapted: String): String

	@JvmStatic
	external fun v1(plain: String, asterisk: Int): Boolean

	// Loads the 'next' library when the class is initialized.
	init {
		// If loading fails it is only printed, so later v0 or v1 calls throw UnsatisfiedLinkError.
		try {
			System.loadLibrary("next")
        } catch (th: Throwable) {
            th.printStackTrace()
        }
	}

}
