/*
 * launch follows the splash to the first real screen. print then walks that screen's view tree
 * depth first and writes out every shown text view's text, or its hint in brackets.
 */
package com.veltaren.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: sends the launcher intent against the stubs API server and prints
 * the screen that the splash reaches, with its visible text.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for any view under a hidden parent, so a hidden branch is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // A text view that has neither text nor a hint prints nothing.
        if (view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            // Text wins over hint. For example, an empty field with hint Email prints "[Email]".
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
