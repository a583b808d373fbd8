package com.teltalix.williamhill.update;

/**
 * Update progress listener.
 */
public interface UpdateListener {

	/**
	 * Called when has progressed some percents.
	 * 
	 * @param progress
	 *            % amount of progress (0..100)
	 */
	void onProgress(int progress);

	/**
	 * Called after update is finished.
	 */
	void onFinished();

	/**
	 * Called after update is failed.
	 */
	void onFailed();

}
