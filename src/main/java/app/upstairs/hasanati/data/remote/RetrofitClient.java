/*
 * Builds the app's single Retrofit instance. It pairs a Gson that picks concrete node and activity
 * classes from type fields in the JSON with an OkHttp client that has timeouts, a service
 * interceptor, request-line logging, a retry interceptor and a disk cache. Only the first call to
 * getClient builds and stores the Retrofit, and each later call returns that same instance. The
 * context and base URL passed on later calls therefore do not reach it. The static field is the
 * only state shared between calls.
 */
package app.upstairs.hasanati.data.remote;

import android.content.Context;
import android.util.Log;

import app.upstairs.hasanati.data.models.NodeAchievement;
import app.upstairs.hasanati.data.models.NodeActivity;
import app.upstairs.hasanati.data.models.NodeMilestone;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.activities.ActivityNode;
import app.upstairs.hasanati.data.models.activities.ActivityNodeColoring;
import app.upstairs.hasanati.data.models.activities.ActivityNodeFillInBlanks;
import app.upstairs.hasanati.data.models.activities.ActivityNodeMatching;
import app.upstairs.hasanati.data.models.activities.ActivityNodeMcq;
import app.upstairs.hasanati.data.models.activities.ActivityNodeQuickQuestion;
import app.upstairs.hasanati.data.models.activities.ActivityNodeSlider;
import app.upstairs.hasanati.data.models.activities.ActivityNodeTrueOrFalse;
import app.upstairs.hasanati.data.models.converters.BooleanConverter;
import app.upstairs.hasanati.data.models.converters.DateDeserializer;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.data.models.responses.NodeExam;
import app.upstairs.hasanati.utilities.MyApp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.File;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@EqualsAndHashCode
@ToString
public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient(Context context, String baseUrl) {

        // Reads node_type on each TrackNode object: "milestone" yields NodeMilestone and
        // "activity" yields NodeActivity. A missing field or any other label makes parsing fail
        // with a JsonParseException.
        RuntimeTypeAdapterFactory<TrackNode> nodeAdapterFactory
                = RuntimeTypeAdapterFactory.of(TrackNode.class, "node_type")
                .registerSubtype(NodeMilestone.class,"milestone")
                .registerSubtype(NodeActivity.class,"activity");

        // Same scheme keyed on activity_type; labels are matched case-sensitively, so "slider3d"
        // maps to ActivityNodeSlider but "Slider3d" fails.
        RuntimeTypeAdapterFactory<ActivityNode> activityAdapterFactory
                = RuntimeTypeAdapterFactory.of(ActivityNode.class, "activity_type")
                .registerSubtype(ActivityNodeMcq.class, "mcq")
                .registerSubtype(ActivityNodeTrueOrFalse.class, "trueOrFalse")
                .registerSubtype(ActivityNodeQuickQuestion.class, "quickQuestion")
                .registerSubtype(ActivityNodeSlider.class, "slider3d")
                .registerSubtype(ActivityNodeColoring.class, "coloring")
                .registerSubtype(ActivityNodeFillInBlanks.class, "fillInBlanks")
                .registerSubtype(ActivityNodeMatching.class, "matching");

        // Picks the AppCoursePathNode subclass from nodeable_type: "track", "appAchievement" or
        // "exam".
        RuntimeTypeAdapterFactory<AppCoursePathNode> appCoursePathNodeFactory
                = RuntimeTypeAdapterFactory.of(AppCoursePathNode.class, "nodeable_type")
                .registerSubtype(NodeTrack.class, "track")
                .registerSubtype(NodeAchievement.class, "appAchievement")
                .registerSubtype(NodeExam.class, "exam");

        // Each runtime factory only answers for its own base type, so their order here does not
        // matter. The Boolean adapter is keyed on the boxed Boolean class, so fields declared as
        // primitive boolean bypass BooleanConverter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(nodeAdapterFactory)
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapterFactory(activityAdapterFactory)
                .registerTypeAdapterFactory(appCoursePathNodeFactory)
                .registerTypeAdapter(Boolean.class, new BooleanConverter())
                .create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request lines are logged; headers and bodies carry tokens and passwords
        logging.level(HttpLoggingInterceptor.Level.BASIC);

        // Connect, read and write each time out after 10 seconds. Interceptors run in the order
        // added, so the logger sees a request as ServiceInterceptor left it, before
        // RetryInterceptor. A null cache from provideCache leaves the client without one.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new ServiceInterceptor(context))
                .addInterceptor(logging)
                .addInterceptor(new RetryInterceptor(3, 1000L))
                .cache(provideCache());

        // Only the first call passes this check, so the stored Retrofit keeps the first call's
        // client and base URL. RxJava2CallAdapterFactory also allows RxJava 2 return types, though
        // APIService methods return Call.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return retrofit;
    }

    /**
     * Creates a 10 MiB (10 * 1024 * 1024 = 10,485,760 bytes) OkHttp cache in a "wallpaper-cache"
     * folder under the app's cache directory. If building it throws, null is returned.
     */
    private static Cache provideCache() {
        Cache cache = null;
        try {
            cache = new Cache(new File(MyApp.getInstance().getCacheDir(), "wallpaper-cache"), 10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            Log.e("", Objects.requireNonNull(e.getLocalizedMessage()));
        }
        return cache;
    }
}
