package com.lanvelia.sign

/**
 * State of today's sign-in: it can be done now, the next one is counting down, or today's times
 * are used up.
 */
enum class SignStatus { CanSignIn, SignInWait, SignInEnd }
