/*
 * Logs in with email and password through WebService and hands the UserLoginResponse or the error
 * to a stored callback. The request runs on the IO scheduler and its result arrives on the Android
 * main thread.
 */
package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserInfoModel {

	interface LoginRequestCallBack {
		fun onLoginResponseSuccess(userInResponse: UserLoginResponse)
		fun onLoginResponseError(errorMessage: Throwable)
	}

	/**
	 * Set in onLogin before subscribing, so it is non-null when either result arrives.
	 */
	private var mCallBack: LoginRequestCallBack? = null

	fun onLogin(loginRequestCallBack: LoginRequestCallBack, email: String, password: String) {
		this.mCallBack = loginRequestCallBack
		// A fixed string, not a value from the caller, is passed to requestMilioDev.
		WebService.requestMilioDev("Barrr")
			.onLogin(email,password)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response -> onLoginResponseSuccess(response) }, { onLoginResponseError(it) })
	}

	private fun onLoginResponseSuccess(userInResponse: UserLoginResponse) {
		mCallBack!!.onLoginResponseSuccess(userInResponse)
	}

	private fun onLoginResponseError(errorMessage: Throwable) {
		mCallBack?.onLoginResponseError(errorMessage)
	}

}
