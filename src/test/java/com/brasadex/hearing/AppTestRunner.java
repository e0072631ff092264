package com.brasadex.hearing;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/**
 * Runs a test in Robolectric with the app as Android starts it, pointed at the backend replacement server, which
 * runs on this machine for the whole run. The server and this runner stay outside the sandbox, so a test reading
 * {@link #SERVER} reaches that one server.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final BackendServer SERVER = startServer();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }

    private static BackendServer startServer() {
        try {
            BackendServer server = new BackendServer(0).start();
            System.setProperty("backend.api.url", server.getUrl());
            System.setProperty("backend.files.url", server.getUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
