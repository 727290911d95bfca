package app.login

/** What UserRepository.loginByToken reports to: it hands the result on to the listener it is built on. */
open class TokenLoginCallback(listener: LoginManager.LoginListener) : LoginManager.LoginListener by listener
