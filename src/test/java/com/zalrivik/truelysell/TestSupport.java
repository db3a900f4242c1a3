package com.zalrivik.truelysell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalrivik.truelysell.network.ApiClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.SignIn;

/**
 * Shared by the tests: the backend stand-in (started once, its data reset for each test), sign-in,
 * waiting for the app's requests to be answered on the main looper, and finding and picking rows.
 */
public final class TestSupport {

    /**
     * The fixed emails of the two seed users the tests sign in as.
     */
    public static final String PROVIDER = "paula@shop.test";
    public static final String CUSTOMER = "carl@mail.test";

    private static Backend backend;

    private TestSupport() {
    }

    /** The stand-in with its seed data, and ApiClient pointed at it. */
    public static synchronized Backend backend() {
        try {
            if (backend == null) {
                backend = new Backend(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Reset on every call, so each test starts from the seed data while the server itself is
        // started only once per run.
        backend.reset();
        ApiClient.BASE_URL = backend.url();
        return backend;
    }

    public static void signIn(String email) {
        SignIn.signIn(backend, email);
    }

    /** Runs the main looper until the condition holds (requests are answered on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten seconds before the wait counts as a failure.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            try {
                // The short sleep gives the request threads time to post their answers to the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and returns without the condition holding, so the
                // caller is not told.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The next screen the activity starts, once the request before it is answered. */
    public static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // get removes the intent that peek only looked at, so the next call waits for a later
        // screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets requests in flight be answered; for checks that nothing changed. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            // A condition that is already true idles the looper just once, so this idles
            // repeatedly for half a second.
            idleUntil(() -> true);
        }
    }

    /** Robolectric starts no content provider, so Picasso gets its instance here (once a run). */
    public static void setUpPicasso() {
        try {
            // Picasso takes a singleton only once per process and throws IllegalStateException on
            // a second set.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // Set by an earlier test of this run.
        }
    }

    public static void idleUntilListed(RecyclerView list, int count) {
        // The adapter may be null until the screen's first answer; at least count rows is enough.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of a TextView (or EditText) of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row's view at this position, after a layout pass binds it; null when it is not bound. */
    public static View row(RecyclerView list, int position) {
        // Laying the list out first binds the holders, so the lookup finds every row that fits.
        texts(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row of the list that shows this text. */
    public static View holderWith(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("No row shows " + text + ": " + texts(list));
    }

    /** Taps the field and waits for the picker dialog that it opens, with its list of rows. */
    public static Dialog openPicker(View field) {
        Dialog before = ShadowDialog.getLatestDialog();
        field.performClick();
        // Compared with the earlier dialog so that a dialog already open does not count as the
        // picker.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the field's picker and taps the row that shows the label (the first row for null); returns the rows' texts. */
    public static List<String> pick(View field, String label) {
        RecyclerView rows = openPicker(field).findViewById(R.id.recyclerView);
        idleUntilListed(rows, 1);
        List<String> shown = texts(rows);
        (label == null ? row(rows, 0) : holderWith(rows, label)).performClick();
        // Runs what the tap posted before the texts are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** The texts shown in the item views of a list, laid out so that every row is bound. */
    public static List<String> texts(View root) {
        // Full width exactly, and up to 20000 pixels tall, so a long list binds every row that
        // fits in that height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank fields add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the view out at this size, as a screen of that size does: a list binds only the rows that fit. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Taps the screen's add-image button and answers the gallery it opens with a picture. The gallery is taken off
     * both lists of started screens, so a later nextStarted waits for a screen started after it.
     */
    public static void pickImage(Activity activity, int buttonId, String name) {
        activity.findViewById(buttonId).performClick();
        shadowOf(activity).getNextStartedActivity();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://gallery/" + name);
        // Four bytes for the app to read from the picked uri; they are not a real image.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Lays the screen out at its window's size (as its next layout pass will, so the scroll stays put) and
     * scrolls its scroll view up and then to the bottom, as a user does to see more.
     */
    public static void scrollToBottom(Activity activity, int scrollViewId) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        NestedScrollView scroll = activity.findViewById(scrollViewId);
        scroll.scrollTo(0, 0);
        // The scroll range is the content's height less the view's, e.g. 3000 - 1920 = 1080.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    /** Runs the action with the server out of reach (a closed port), so that the requests it starts fail. */
    public static void unreachable(Runnable action) {
        String url = ApiClient.BASE_URL;
        // The socket is closed on leaving the try, so nothing listens on that port and connections
        // are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Only the first ":port/" is swapped; a URL without one stays as it is and still
            // reaches the server.
            ApiClient.BASE_URL = url.replaceFirst(":\\d+/", ":" + closed.getLocalPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            action.run();
        } finally {
            // Restored even when the action throws, so later tests reach the server again.
            ApiClient.BASE_URL = url;
        }
    }
}
