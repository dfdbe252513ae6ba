package com.elnodex.mmpartner.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tyczj.extendedcalendarview.Day;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.LoginActivity;
import com.elnodex.mmpartner.activity.description.BookDescriptionActivity;
import com.elnodex.mmpartner.activity.description.ComplainDescriptionActivity;
import com.elnodex.mmpartner.activity.description.EventDescriptionActivity;
import com.elnodex.mmpartner.activity.description.JobDescriptionActivity;
import com.elnodex.mmpartner.activity.description.LuckyDescriptionActivity;
import com.elnodex.mmpartner.activity.description.NewsDescriptionActivity;
import com.elnodex.mmpartner.activity.description.NotificationDescriptionActivity;
import com.elnodex.mmpartner.activity.description.PollDescriptionActivity;
import com.elnodex.mmpartner.activity.description.PriviledgeDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.config.ApplicationConfig;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.OldUpdateData;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.ads.AdsRotation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static helpers shared by every screen: the API service and token, the stored profile and other
 * JSON kept in MyPreferenceManager, dates, locale, bar sizes, images and the downloaded files.
 */
public class AppUtils {

    /**
     * Dates are shown and typed back in this one pattern, so getUnixFromDate reads what
     * getDateFromUnix and convertDateEngFromPicker write.
     */
    private static final String DATE_FORMAT = "dd MMM yyyy";
    /**
     * Downloaded files go under this folder of the external storage, one sub-folder per user.
     */
    private static final String FOLDER_NAME = "MMPartner";

    /**
     * Kept with the URL it was built for, so a change of the configured address is noticed.
     */
    private static Api apiService;
    private static String apiServiceUrl;
    /**
     * The profile last read or stored; the file helpers called with a null user id take its id.
     */
    private static ProfileH.Profile userProfile;

    /// API
    /**
     * One service per base URL: it is made again only when the configured address changes.
     */
    public static Api getApiService() {
        String apiBaseUrl = ApplicationConfig.getApiBaseUrl();
        if (apiService == null || !apiBaseUrl.equals(apiServiceUrl)) {
            // Retrofit refuses a base URL whose path does not end in "/", so the configured
            // address must keep it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(Api.class);
            apiServiceUrl = apiBaseUrl;
        }
        return apiService;
    }

    /**
     * The signed-in user's token, or the guest token when no profile is stored.
     */
    public static String getToken(Context context) {
        ProfileH.Profile profile = getUserProfile(context);
        if (profile == null) {
            // Guests still call the API, with the token from the app's strings.
            return context.getString(R.string.token_guest);
        }
        return profile.getToken();
    }

    /**
     * Files are stored on the server by name and served from its download path.
     */
    public static String getDownloadUrl(String fileName, Context context) {
        // The name goes into the query as given; it is not encoded here.
        return ApplicationConfig.getServerUrl() + "download?fileName=" + fileName;
    }

    /**
     * Ends the session after a "no user" or expired answer: the stored profile is cleared, the
     * message shown, and login started on a fresh task.
     */
    public static void sessionTimeOut(Activity activity, String message) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(activity);
        // "0" is the stored mark for no profile, the value getUserProfile tests.
        myPreferenceManager.setUserProfile("0");
        // Cleared too, so the file helpers do not take the old user's id.
        userProfile = null;

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("skipLogin", false);
        // CLEAR_TASK drops every screen of the old session; it only takes effect together with
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /// Profile
    /**
     * The stored profile, or null when nobody is signed in ("0" in the preferences).
     */
    public static ProfileH.Profile getUserProfile(Context context) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        // Read from the preferences on every call, so a profile stored or cleared elsewhere is
        // seen; the cached field is refreshed on the way.
        if (myPreferenceManager.getUserProfile().equals("0")) {
            userProfile = null;
        } else {
            userProfile = new Gson().fromJson(myPreferenceManager.getUserProfile(), ProfileH.Profile.class);
        }
        return userProfile;
    }

    public static void setUserProfile(ProfileH.Profile profile, Context context) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        myPreferenceManager.setUserProfile(new Gson().toJson(profile));
        userProfile = profile;
    }

    public static boolean isGuest(Context context) {
        return getUserProfile(context) == null;
    }

    /// Ads rotation
    public static AdsRotation getAdsRotation(Context context) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        if (myPreferenceManager.getAdsRotation().equals("0")) {
            return null;
        }
        return new Gson().fromJson(myPreferenceManager.getAdsRotation(), AdsRotation.class);
    }

    public static void setAdsRotation(AdsRotation adsRotation, Context context) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        myPreferenceManager.setAdsRotation(new Gson().toJson(adsRotation));
    }

    /// Old update data
    private static OldUpdateData getOldData(Context context) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        if (myPreferenceManager.getOldUpdateData().equals("0")) {
            // With nothing stored a fresh object takes its place, so callers always get one.
            return new OldUpdateData();
        }
        return new Gson().fromJson(myPreferenceManager.getOldUpdateData(), OldUpdateData.class);
    }

    /**
     * The stored counters of the signed-in user, or null when none are stored for that user.
     */
    public static OldUpdateData.UserUpdateData getOldDataUser(Context context) {
        ProfileH.Profile profile = getUserProfile(context);
        if (profile == null) {
            return null;
        }
        for (OldUpdateData.UserUpdateData userUpdateData : getOldData(context).getUserData()) {
            // Matched by the profile's id; setOldData keeps at most one entry per user.
            if (profile.getId().equals(userUpdateData.getUserId())) {
                return userUpdateData;
            }
        }
        return null;
    }

    /**
     * Stores the counters in place of the entry with the same user id, or adds them.
     */
    public static void setOldData(OldUpdateData.UserUpdateData userUpdateData, Context context) {
        OldUpdateData oldUpdateData = getOldData(context);
        ArrayList<OldUpdateData.UserUpdateData> userData = oldUpdateData.getUserData();
        // The old entry is removed before the new one is added, so the updated user's entry moves
        // to the end of the list.
        for (int i = 0; i < userData.size(); i++) {
            if (userData.get(i).getUserId().equals(userUpdateData.getUserId())) {
                userData.remove(i);
                break;
            }
        }
        userData.add(userUpdateData);

        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        // Every user's entries are written back together.
        myPreferenceManager.setOldUpdateData(new Gson().toJson(oldUpdateData));
    }

    /// Rude word
    /**
     * The rude-word list saved by the comment screens, or null before it was first fetched.
     */
    public static ArrayList<String> getRudeWord(Context context) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        if (myPreferenceManager.getRudeWord().equals("0")) {
            return null;
        }
        // TypeToken keeps the element type, which a plain ArrayList.class would lose to erasure.
        return new Gson().fromJson(myPreferenceManager.getRudeWord(), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * True when the text holds any stored rude word, ignoring case.
     */
    public static boolean isRude(Context context, String text) {
        ArrayList<String> rudeWords = getRudeWord(context);
        // Both sides are lowered, so matching ignores case; it also matches inside longer words,
        // so a stored "ab" is found in "cab".
        String lower = text.toLowerCase();
        for (String word : rudeWords) {
            // An empty word is contained in every text, so it is skipped.
            if (!word.isEmpty() && lower.contains(word.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /// Language
    /**
     * Stores the language and applies it to the resources, so screens started from now on use
     * it. A code like "en_US" carries its country after the underscore.
     */
    public static void updateBaseContextLocale(Context context, String language) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        myPreferenceManager.setLanguage(language);

        String[] parts = language.split("_");
        // "en_US" gives language en with country US; "th" gives language th alone.
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(language);
        Locale.setDefault(locale);

        // Both the given context's and the application's resources change, so strings loaded
        // through either use the new language.
        Resources[] resourcesList = {context.getResources(), context.getApplicationContext().getResources()};
        for (Resources resources : resourcesList) {
            // A copy is changed and then applied, not the live configuration object.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static String getLanguage(Context context) {
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(context);
        return myPreferenceManager.getLanguage();
    }

    /**
     * Both Myanmar choices ("my" and "en_US") ask the server for its "my" content.
     */
    public static String getLanguageForApi(Context context) {
        String language = getLanguage(context);
        if (language.equals("en_US")) {
            return "my";
        }
        return language;
    }

    /// Date
    private static SimpleDateFormat getDateFormat(String language) {
        // Thai gets Thai month names and every other language English ones, so a date parses back
        // only with the language it was shown in.
        if (language.equals("th")) {
            return new SimpleDateFormat(DATE_FORMAT, new Locale("th", "TH"));
        }
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
    }

    /**
     * The server sends dates as milliseconds in a string; an empty or unreadable value gives "".
     */
    public static String getDateFromUnix(String unix, String language) {
        try {
            // Long.parseLong throws on empty or null text, and the catch turns that into "".
            return getDateFormat(language).format(new Date(Long.parseLong(unix)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDateFromUnixPayment(String unix) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date(Long.parseLong(unix)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Milliseconds of a date shown by getDateFromUnix, or null when the text does not parse.
     */
    public static Long getUnixFromDate(String date, String language) {
        try {
            // The pattern has no time, so the result is midnight of that day in the default time
            // zone.
            return getDateFormat(language).parse(date).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns the picker's "d/M/yyyy" into the shown pattern.
     */
    public static String convertDateEngFromPicker(String date) {
        try {
            // d and M take one or two digits, so picker text with or without leading zeros parses.
            Date d = new SimpleDateFormat("d/M/yyyy", Locale.ENGLISH).parse(date);
            // Always English month names, whatever the app's language.
            return getDateFormat("en").format(d);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The day's month counts from 0, as in Calendar.
     */
    public static String getDateFromDay(Day day, String language) {
        Calendar calendar = Calendar.getInstance();
        // Hour and minute stay those of now; only the date part is shown.
        calendar.set(day.getYear(), day.getMonth(), day.getDay());
        return getDateFormat(language).format(calendar.getTime());
    }

    /**
     * Whole days from now to the date in milliseconds; a past date gives 0 or less.
     */
    public static int getDayLeft(long unix) {
        // toDays truncates toward zero: 1.9 days ahead gives 1, and 0.9 days past gives 0.
        return (int) TimeUnit.MILLISECONDS.toDays(unix - System.currentTimeMillis());
    }

    public static String getAge(String birthDate) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(Long.parseLong(birthDate));
            return getAge(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The month counts from 0, as the date picker gives it.
     */
    public static String getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        // Birthday not reached yet this year: one year less, so born on month 5 day 20, the age on
        // month 5 day 19 thirty years on is 29.
        if (today.get(Calendar.MONTH) < month
                || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Integer.toString(age);
    }

    /// Text
    public static void setTextNull(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    /**
     * The view's text, or null when it is empty, so blank fields are sent as absent.
     */
    public static String getTextNull(TextView textView) {
        if (textView.getText().length() == 0) {
            return null;
        }
        return textView.getText().toString();
    }

    public static boolean isFilled(TextView... textViews) {
        for (TextView textView : textViews) {
            // Trimmed, so text of only spaces counts as empty.
            if (textView.getText().toString().trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFilledString(String... texts) {
        for (String text : texts) {
            // Null counts as empty here as well.
            if (text == null || text.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static boolean containThai(String text) {
        for (char c : text.toCharArray()) {
            // U+0E00 to U+0E7F is the Thai block of Unicode; one such character is enough.
            if (c >= '\u0E00' && c <= '\u0E7F') {
                return true;
            }
        }
        return false;
    }

    /// Screen
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 means the platform has no such dimension, and the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // A flag missing from the platform counts as no navigation bar.
        return id > 0 && resources.getBoolean(id);
    }

    public static boolean isPermitted(Context context, String permission) {
        // Only tells whether it is granted now; asking for it is left to the caller.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /// Image
    /**
     * Sizes the image view to the screen width less the margin, with the height that keeps its
     * picture's ratio.
     */
    public static void scaleImageFitWidth(Context context, ImageView imageView, int margin) {
        // The view must already hold a drawable with a positive intrinsic width.
        Drawable drawable = imageView.getDrawable();
        int width = new ScreenUtils(context).getScreenWidth() - margin;
        // Integer math: a 1080 wide screen, margin 80 and a 400 by 300 picture give 1000 by 750.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    /**
     * Shrinks the bitmap to fit maxWidth by maxHeight, keeping its ratio; a smaller one is
     * returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The tighter ratio wins: 4000 by 3000 into 1000 by 1000 scales by 0.25 to 1000 by 750.
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }

    /**
     * Degrees to turn the picture at the path upright, from its EXIF orientation.
     */
    public static int getImageOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped or transposed orientations and a missing tag all give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright.
            return 0;
        }
    }

    /// File
    /**
     * The user's download folder, made when missing, joined with the file name (no extension).
     * A null user id means the signed-in user.
     */
    public static String createFilePathByUserId(String userId, String fileName) {
        if (userId == null) {
            // Takes the cached profile, so getUserProfile or setUserProfile must have run before.
            userId = userProfile.getId();
        }
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME + File.separator + userId);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }

    /**
     * Path of the user's downloaded PDF of that name.
     */
    public static String getFilePath(String userId, String fileName) {
        // The .pdf suffix is added here, not by createFilePathByUserId.
        return createFilePathByUserId(userId, fileName) + ".pdf";
    }

    public static boolean checkExistingFile(String userId, String fileName) {
        return new File(getFilePath(userId, fileName)).exists();
    }

    /// Navigation
    /**
     * The detail screen for a notification's content type; other types open the notification
     * itself.
     */
    public static Intent getContentIntent(Context context, String contentType) {
        Class<?> target;
        // Constant first, so a null content type falls through to the notification screen.
        if ("news".equals(contentType)) {
            target = NewsDescriptionActivity.class;
        } else if ("calendar".equals(contentType)) {
            target = EventDescriptionActivity.class;
        } else if ("privilege".equals(contentType)) {
            target = PriviledgeDescriptionActivity.class;
        } else if ("job".equals(contentType)) {
            target = JobDescriptionActivity.class;
        } else if ("knowledge".equals(contentType)) {
            target = BookDescriptionActivity.class;
        } else if ("luckyDraw".equals(contentType)) {
            target = LuckyDescriptionActivity.class;
        } else if ("survey".equals(contentType)) {
            target = PollDescriptionActivity.class;
        } else if ("complain".equals(contentType)) {
            target = ComplainDescriptionActivity.class;
        } else {
            target = NotificationDescriptionActivity.class;
        }
        return new Intent(context, target);
    }

    /**
     * The video shows in the screen's youtube_container: a tap there opens the link in the YouTube
     * app or the browser, and autoPlay opens it at once.
     */
    public static void initYoutube(final String url, final Activity activity, boolean autoPlay) {
        View container = activity.findViewById(R.id.youtube_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system pick the YouTube app or a browser; startActivity
                // throws ActivityNotFoundException when no app takes the link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // The video opens at once; the tap handler stays set for when the user comes back.
        if (autoPlay) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
