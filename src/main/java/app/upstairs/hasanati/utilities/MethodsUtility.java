/*
 * Static helpers with no state, shared by the screens. They cover feedback (sound through the
 * shared AudioService, vibration gated by a PrefManager setting, a shake animation, toasts),
 * keyboard handling, input checks, and number, date and price formatting. Others look up string
 * resources for package types and map tags. Formatters are built on each call with an English
 * locale, so digits and separators stay Western unless a language is passed in.
 */
package app.upstairs.hasanati.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.services.AudioService;

import com.revenuecat.purchases.PackageType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MethodsUtility {

    /**
     * Plays a sound effect (e.g. "asset:///clicking.mp3") on the shared AudioService, so its end
     * reaches the screen's player listener (muted when sound is off in the app settings).
     */
    public static void playSound(Context context, String url, boolean loop) {
        AudioService.getSharedInstance(context).playFileStream(url, loop);
    }

    /**
     * Short vibration, unless vibration is off in the app settings.
     */
    public static void vibratePhone(Context context) {
        // A new PrefManager reads the setting on every call, so a change in the settings applies
        // to the next vibration.
        if (!new PrefManager(context).isVibrationEnabled()) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // API 26 and later take a VibrationEffect, and older systems use the duration-only call;
        // both vibrate for 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(300);
        }
    }

    /**
     * Horizontal shake animation for a wrong input or answer.
     */
    public static Animation vibrateError() {
        // Moves only along x, from 0 to 10 pixels; CycleInterpolator(7) turns the 500 ms into
        // seven back-and-forth swings of about 71 ms each.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide against, so the call does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Touching the view, or any view inside it that is not an EditText, hides the keyboard.
     */
    public static void hideKeyboardOnTouchScreen(Activity activity, View view) {
        // EditTexts get no listener, so touching a field can still open the keyboard; any touch
        // listener already set on the other views is replaced.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(activity);
                // Returning false lets the touch go on to clicks and scrolling.
                return false;
            });
        }
        // Recurses through the whole tree, so calling it once on the root covers every child
        // present at that moment; views added later get no listener.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideKeyboardOnTouchScreen(activity, group.getChildAt(i));
            }
        }
    }

    /**
     * Smaller text as the input gets longer, so it stays inside the field.
     */
    public static void changeTextSize(EditText editText) {
        int length = editText.length();
        // Fewer than 15 characters give 20sp, 15 to 24 give 16sp and 25 or more give 13sp; for
        // example, 18 characters give 16sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, length < 15 ? 20 : length < 25 ? 16 : 13);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input is rejected before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNumeric(String text) {
        // Accepts only whole numbers with an optional leading minus: "-12" passes, while "1.5",
        // "+3" and "" do not, and null gives false. The length is not limited, so a number too
        // large for an int still matches.
        return text != null && text.matches("-?\\d+");
    }

    /**
     * Western digits replaced by Arabic-Indic ones, e.g. 12 -> "١٢".
     */
    public static String toArabicNumbers(int number) {
        char[] chars = String.valueOf(number).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each digit is shifted from '0' to the Arabic-Indic zero at U+0660; a minus sign is
            // kept, so -5 gives a minus followed by the Arabic-Indic five.
            if (chars[i] >= '0' && chars[i] <= '9') chars[i] = (char) ('\u0660' + chars[i] - '0');
        }
        return new String(chars);
    }

    public static Spanned html2text(String html) {
        // Legacy mode separates block elements such as paragraphs with blank lines.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * "audio_type", "video_type" or "image_type", from the URL's file extension.
     */
    public static String checkMediaType(String url) {
        // The text is lowercased and the query and fragment are cut off first, so "a/B.MP3?x=1"
        // becomes "a/b.mp3" and yields "mp3".
        String path = url.toLowerCase(Locale.ENGLISH).split("[?#]")[0];
        // With no dot, lastIndexOf gives -1 and the whole path becomes the extension, which falls
        // through to image_type.
        String extension = path.substring(path.lastIndexOf('.') + 1);
        switch (extension) {
            case "mp3": case "wav": case "m4a": case "aac": case "ogg": case "oga": case "flac": case "amr":
                return "audio_type";
            case "mp4": case "m4v": case "3gp": case "webm": case "mkv": case "mov": case "m3u8":
                return "video_type";
            default:
                // Anything not recognised, including a path with no extension, is treated as an
                // image.
                return "image_type";
        }
    }

    /**
     * Date sent to the server and stored in the user's birthdate: "yyyy-MM-dd".
     */
    public static String dateToString(Date date) {
        // The English locale keeps Western digits whatever the device language is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    public static Date stringToDate(String date, String pattern) {
        try {
            // A new formatter is made per call, so none is shared between threads. parse reads
            // only the matching start of the text, so anything after a complete date is ignored.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not fit the pattern gives null, which callers must check.
            return null;
        }
    }

    /**
     * Date written for the user in the given language, e.g. "05 March 2025".
     */
    public static String dateToLocString(Date date, String language) {
        // Month names come from the given language code; the pattern always puts day, month name
        // and year in that order.
        return new SimpleDateFormat("dd MMMM yyyy", new Locale(language)).format(date);
    }

    /**
     * Current date by the server-based clock.
     */
    public static Date getDateNow() {
        return SecureDateHelper.getInstance().getDate();
    }

    /**
     * Price with at most two decimals, e.g. 7.0 -> "7", 6.5 -> "6.5".
     */
    public static String getDecimalPriceText(double price) {
        // Keeps at most two decimals, rounding half to even by DecimalFormat's default, so 4.125
        // gives "4.12"; English symbols keep the point as the decimal separator.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(price);
    }

    /**
     * Store price followed by the billing period of the package, e.g. "$4.99 monthly".
     */
    public static String getProductOffer(Context context, PackageType packageType, String price) {
        int period;
        // Any package type not listed here returns the bare price with no period text.
        switch (packageType) {
            case WEEKLY: period = R.string.weekly; break;
            case MONTHLY: period = R.string.monthly; break;
            case TWO_MONTH: period = R.string.every_two_months; break;
            case THREE_MONTH: period = R.string.every_three_months; break;
            case SIX_MONTH: period = R.string.every_six_months; break;
            case ANNUAL: period = R.string.yearly; break;
            default: return price;
        }
        return price + " " + context.getString(period);
    }

    /**
     * Level name of a map tag: Village, Desert, City are levels 1, 2, 3.
     */
    public static String getLevel(String mapTag, Context context) {
        if ("Village".equals(mapTag)) return context.getString(R.string.level_1);
        if ("Desert".equals(mapTag)) return context.getString(R.string.level_2);
        if ("City".equals(mapTag)) return context.getString(R.string.level_3);
        // Any other tag, including null, gives an empty level name.
        return "";
    }
}
