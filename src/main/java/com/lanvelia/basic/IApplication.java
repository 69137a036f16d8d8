package com.lanvelia.basic;

/** The application's hook for the moment consent is given. */
public interface IApplication {
    void onComplete();
}
