package app.login

/** What the sign-in SDK's login answers: its token, or why it gave none. */
interface HttpCallBack {
    fun onSuccess(token: String)
    fun onException(code: Int, msg: String?)
    fun onCancel(code: Int, msg: String?)
}
