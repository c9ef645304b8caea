/*
 * Shows one revision row per lesson node in a RecyclerView and opens that lesson when a row is
 * tapped. Each map entry pairs a TrackNode with a comma-separated string: the first field is the
 * row title, the second a location key for the lesson background, and the third the location
 * label. bindUI reads the row's entry by insertion order and takes the first slide's image URL
 * from the node. setImage then styles the row by comparing the slider title given to the
 * constructor with the localized category names. Tapping a row hands the node, its score and the
 * resolved background to the activity found for the node's type and title.
 */
package app.upstairs.hasanati.ui.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.HasanatiActivity;
import app.upstairs.hasanati.data.models.MapLocation;
import app.upstairs.hasanati.data.models.NodeActivity;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.activities.ActivityNodeSlider;

import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.Objects;

public class ReviseAdapter extends RecyclerView.Adapter<ReviseAdapter.ViewHolder> {

    /**
     * Insertion order defines row order, so position 0 is the first key put in. Each value needs
     * at least three comma-separated fields; for example "Lesson 1,garden,Garden" gives the title
     * "Lesson 1", the background key "garden" and the label "Garden".
     */
    private LinkedHashMap<TrackNode, String> courseNodesHashMap;
    private final FragmentActivity context;
    /**
     * The category names are read once from resources so that setImage can match sliderTitle
     * against them. A title that equals none of them leaves the row's styling and image untouched.
     */
    private final String sliderTitle, video, duaa, quraan, hadith;
    /**
     * Shared by all holders. bindUI writes it and setImage reads it straight after, so those two
     * calls must stay in that order.
     */
    private String imageUrl;

    public ReviseAdapter(FragmentActivity context, String title) {
        this.context = context;
        courseNodesHashMap = new LinkedHashMap<>();
        sliderTitle = title;
        video = context.getResources().getString(R.string.videos);
        duaa = context.getResources().getString(R.string.duaa);
        quraan = context.getResources().getString(R.string.quraan);
        hadith = context.getResources().getString(R.string.hadith);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.revise_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bindUI(position);
    }

    @Override
    public int getItemCount() {
        return courseNodesHashMap.size();
    }

    /**
     * Swaps in the given map by reference without notifying observers, so rows show it only when
     * RecyclerView next binds them.
     */
    public void setCourseNodes(LinkedHashMap<TrackNode, String> trackNodes) {
        courseNodesHashMap = trackNodes;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView lessonIv;
        private final TextView lessonTv, locationTv;
        private final FlexboxLayout reviseItem;

        public ViewHolder(View itemView) {
            super(itemView);
            lessonIv = itemView.findViewById(R.id.lesson_image);
            lessonTv = itemView.findViewById(R.id.lesson_title);
            locationTv = itemView.findViewById(R.id.location_title);
            reviseItem = itemView.findViewById(R.id.revise_list);
        }

        public void bindUI(int position) {
            // Copies the keys into an array on every bind so they can be indexed by position;
            // position must be below the map size.
            final TrackNode trackNode = courseNodesHashMap.keySet().toArray(new TrackNode[0])[position];
            // requireNonNull throws if the key maps to null. split(",")[0] is the text before the
            // first comma, or the whole value when it has no comma.
            String title = Objects.requireNonNull(courseNodesHashMap.get(trackNode)).split(",")[0];
            lessonTv.setText(title);
            // Index 2 throws ArrayIndexOutOfBoundsException unless the value has at least three
            // comma-separated fields.
            locationTv.setText(Objects.requireNonNull(courseNodesHashMap.get(trackNode)).split(",")[2]);
            // Assumes every key is a NodeActivity whose node is an ActivityNodeSlider with at
            // least one slide. Any other shape throws a ClassCastException or an index error.
            imageUrl = ((ActivityNodeSlider) ((NodeActivity) trackNode).getNode()).getActivity().getSlides()[0].getImage_url();
            setImage(lessonIv, lessonTv, reviseItem);
            itemView.setOnClickListener(view -> {
                onLessonClicked(trackNode);
            });
        }

        private void onLessonClicked(TrackNode trackNode) {
            NodeActivity node = (NodeActivity) trackNode;
            HasanatiActivity activity = HasanatiActivity
                    .getHasanatiActivitiesWithAnim(node.getNode().getType().getType(), node.getNode().getTitle(), context);
            // When no activity matches the node's type and title, the tap does nothing.
            if (activity != null) {
                Intent intent = new Intent(context, activity.getActivityClass().getClass());
                intent.putExtra("data", node.getNode());
                intent.putExtra("totalScore", node.getNode().getScore());
                // The second comma field selects the lesson background that is passed on as
                // locationBg.
                intent.putExtra("locationBg",
                        MapLocation.getLessonBackground(Objects.requireNonNull(courseNodesHashMap.get(trackNode)).split(",")[1], context));
                context.startActivity(intent);
            }
        }

        private void setImage(ImageView lessonIv, TextView lessonTv, FlexboxLayout revise) {
            // The video category keeps the layout's own colors and only sets the image. The Quran,
            // hadith and duaa categories also set a background color and recolor both texts.
            if (sliderTitle.equals(video)) {
                // A null or empty URL falls back to a bundled category drawable instead of a
                // Picasso load.
                if (imageUrl != null && !imageUrl.equals("")) {
                    Picasso.get().load(Uri.parse(imageUrl)).into(lessonIv);
                } else {
                    lessonIv.setImageResource(R.drawable.yakout_video);
                }
            } else if (sliderTitle.equals(quraan)) {
                revise.setBackgroundResource(R.color.lightGreen);
                lessonTv.setTextColor(Color.parseColor("#FFFFFF"));
                locationTv.setTextColor(Color.parseColor("#FFFFFF"));
                if (imageUrl != null && !imageUrl.equals("")) {
                    Picasso.get().load(Uri.parse(imageUrl)).into(lessonIv);
                } else {
                    lessonIv.setImageResource(R.drawable.act_ayat);
                }
            } else if (sliderTitle.equals(hadith)) {
                // Light title and location, as on the Quran and duaa rows.
                lessonTv.setTextColor(Color.parseColor("#FFFFFF"));
                locationTv.setTextColor(Color.parseColor("#FFFFFF"));
                revise.setBackgroundResource(R.color.darkRed);
                if (imageUrl != null && !imageUrl.equals("")) {
                    Picasso.get().load(Uri.parse(imageUrl)).into(lessonIv);
                } else {
                    lessonIv.setImageResource(R.drawable.act_hadith);
                }
            } else if (sliderTitle.equals(duaa)) {
                revise.setBackgroundResource(R.color.blue);
                lessonTv.setTextColor(Color.parseColor("#FFFFFF"));
                locationTv.setTextColor(Color.parseColor("#FFFFFF"));
                if (imageUrl != null && !imageUrl.equals("")) {
                    Picasso.get().load(Uri.parse(imageUrl)).into(lessonIv);
                } else {
                    lessonIv.setImageResource(R.drawable.act_duaa);
                }
            }
        }
    }
}
