/*
 * Binds each AppCourse to a row showing its title, a track-count label and an image loaded by
 * Picasso. Tapping a row posts a sticky EventBus event: a new AppCourse built only from the tapped
 * course's id and title.
 */
package app.upstairs.hasanati.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoursesListAdapter extends RecyclerView.Adapter<CoursesListAdapter.ViewHolder> {
    private List<AppCourse> appCourses;

    public CoursesListAdapter(Context context, List<AppCourse> appCourses) {
        this.appCourses = appCourses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_courses_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.courseName.setText(appCourses.get(position).getTitle());
        // The label is fixed Arabic text followed by the track count passed through
        // MethodsUtility.toArabicNumbers, whatever language is selected.
        holder.courseDescription.setText("عدد الروس " + MethodsUtility.toArabicNumbers(appCourses.get(position).getTracks_count()));
        // A course without image media yields an empty URL, and no image load is started for that
        // row.
        String imageUrl = appCourses.get(position).getImage_media() == null? "": appCourses.get(position).getImage_media().getUrl();
        if (!imageUrl.equals("")) Picasso.get().load(Uri.parse(imageUrl)).into(holder.courseIv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCourse appCourse = appCourses.get(position);
                // A sticky event stays stored as the latest of its type, so a subscriber that
                // registers after the tap still receives this selection.
                EventBus.getDefault().postSticky(new AppCourse(appCourse.getId(), appCourse.getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appCourses.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay tied to a course only while the list order doesn't
        // change.
        return position;
    }

    public static class CourseProgress {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView courseName;
        private TextView courseDescription;
        private ImageView courseIv;


        public ViewHolder(final View itemView) {
            super(itemView);

            courseName = itemView.findViewById(R.id.course_name);
            courseDescription = itemView.findViewById(R.id.course_description);
            courseIv = itemView.findViewById(R.id.app_course_iv);

        }
    }
}
