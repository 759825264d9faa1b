package com.telleto.ridefo;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Runs stubs/server (the stand-in for the app's servers) for the tests that talk to it. */
final class Servers {
    private static Process process;
    static File store;

    /** Runs the server stand-in around a test class: {@code @ClassRule public static ExternalResource servers = Servers.rule();} */
    static ExternalResource rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws IOException {
                start();
            }

            @Override
            protected void after() {
                try {
                    stop();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    static void start() throws IOException {
        store = Files.createTempDirectory("server-store").toFile();
        process = new ProcessBuilder("node", "stubs/server/server.js", store.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = out.readLine();
        if (!"ready".equals(line)) {
            throw new IOException("server stand-in did not start: " + line);
        }
    }

    static void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** The forms the server stored, one JSON object a line. */
    static List<String> stored(String name) throws IOException {
        File file = new File(store, name);
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    private Servers() {
    }
}
