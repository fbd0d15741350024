/*
 * Runs as a JUnit test only to script calls against a started MainActivity, writing a transcript
 * to standard output instead of asserting anything.
 */
package com.zensatra.ni;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qk.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The example host, Unity's part and no more: starts the real MainActivity, makes each call of the
 * file -Dcalls names ("Class|method|arg|arg..." a line) as AndroidJavaClass.CallStatic does, and
 * prints what it returns, every log line (UnitySendMessage among them) and activity it started.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        MainActivity activity = Unity.start();
        // From here on every android.util.Log line is copied to standard output as it is written,
        // so log lines interleave with each call's echo and result.
        ShadowLog.stream = System.out;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            System.out.println("> " + line);
            // The -1 limit keeps trailing empty fields: "A|b|" gives ["A","b",""], so b gets one
            // empty argument.
            String[] parts = line.split("\\|", -1);
            Object[] args = Arrays.copyOfRange(parts, 2, parts.length);
            Class<?>[] types = new Class<?>[args.length];
            // Every parameter is taken as a String, so only static methods whose parameters are
            // all Strings, in that number, are found.
            Arrays.fill(types, String.class);
            try {
                Method method = Class.forName("com.zensatra.ni." + parts[0]).getMethod(parts[1], types);
                // The null receiver fits static methods only; an instance method would throw
                // NullPointerException, which is printed below.
                Object result = method.invoke(null, args);
                // Lets callbacks posted to the main looper log their UnitySendMessage before the
                // next line runs.
                Unity.idle();
                if (method.getReturnType() != void.class) {
                    System.out.println("returned: " + result);
                }
            } catch (Exception e) {
                // Exceptions thrown inside the called method arrive wrapped in
                // InvocationTargetException, so their cause is printed; the run goes on with the
                // next line.
                System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            // Drains the queue of started intents, so each is printed once, after the call that
            // started it.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started + " " + started.getExtras());
            }
        }
    }
}
