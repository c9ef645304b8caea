/*
 * Shows numbered course material rows and opens a material's PDF in a fragment when its row is
 * tapped. setIsTrial and setFreeLessons decide which rows are locked. They don't notify the
 * adapter, so call them before the list is bound or follow them with a notify call. In trial mode,
 * rows at index freeLessonsCount and later are dimmed and can't be clicked.
 */
package app.upstairs.hasanati.ui.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.AppCourseMaterial;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.ui.fragments.PdfCourseMaterialFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.ArrayList;

public class CourseMaterialsAdapter extends RecyclerView.Adapter<CourseMaterialsAdapter.ViewHolder> {
    private final FragmentActivity context;
    private final int materialContainer;
    private final ArrayList<AppCourseMaterial> appCourseMaterials;
    private boolean isTrial = false;
    /**
     * Defaults to 0, so a trial adapter whose setFreeLessons is never called locks every row.
     */
    private int freeLessonsCount;

    public CourseMaterialsAdapter(FragmentActivity context, int materialContainer, ArrayList<AppCourseMaterial> appCourseMaterials) {
        this.context = context;
        this.materialContainer = materialContainer;
        this.appCourseMaterials = appCourseMaterials;
    }

    private boolean getIsTrial() {
        return this.isTrial;
    }

    private int getFreeLessonsCount() {
        return this.freeLessonsCount;
    }

    @Override
    public CourseMaterialsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_material_item, parent, false);

        return new CourseMaterialsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseMaterialsAdapter.ViewHolder holder, int position) {
        holder.bindUI(position);

    }

    @Override
    public int getItemCount() {
        return appCourseMaterials.size();
    }

    public void setFreeLessons(int freeLessons) {
        this.freeLessonsCount = freeLessons;
    }
    public void setIsTrial(boolean isTrial) {
        this.isTrial = isTrial;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView materialNumber;
        private final TextView materialTitle;


        public ViewHolder(final View itemView) {
            super(itemView);

            materialNumber = itemView.findViewById(R.id.material_number);
            materialTitle = itemView.findViewById(R.id.course_material_title);
        }

        public void bindUI(int position) {
            final AppCourseMaterial appCourseMaterial = appCourseMaterials.get(position);
            // Numbering starts at 1: position 0 shows "1-", or in Arabic the digits produced by
            // MethodsUtility.toArabicNumbers followed by "-".
            if (LocaleUtils.getSelectedLanguageId().equals("ar")) {
                materialNumber.setText(MethodsUtility.toArabicNumbers(position + 1) + "-");
            } else {
                materialNumber.setText(position + 1 + "-");
            }

            String titleText = appCourseMaterial.getTitle();
            // Titles must contain a "-"; the text between the first and second dash is shown, so
            // "3-Intro" shows "Intro". A title with no dash gives a one-element array, and the
            // index throws.
            String[] titleArray = titleText.split("-");
            materialTitle.setText(titleArray[1]);
            // Alpha is reset because a recycled view may still carry the 0.5 alpha of a locked
            // row.
            itemView.setAlpha(1);
            // In trial mode only the first free lessons are clickable
            if (getIsTrial()) {
                // Example: with freeLessonsCount 3, positions 0 to 2 stay clickable and position 3
                // onward is locked. The listener is set to null so a recycled view can't keep an
                // old one.
                if (position >= getFreeLessonsCount()) {
                    itemView.setAlpha((float) 0.5);
                    itemView.setOnClickListener(null);
                } else {
                    itemView.setOnClickListener(view -> onCourseClicked(appCourseMaterial));
                }
            } else {
                itemView.setOnClickListener(view -> onCourseClicked(appCourseMaterial));
            }
        }

        private void onCourseClicked(AppCourseMaterial appCourseMaterial) {
            // Only materials that have media with a URL open anything; for any other material the
            // tap does nothing.
            if (appCourseMaterial.getMedia() != null && appCourseMaterial.getMedia().getUrl() != null) {
                Fragment fragment = new PdfCourseMaterialFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pdfFile", appCourseMaterial.getMedia().getUrl());
                fragment.setArguments(bundle);
                // The PDF fragment is added over the container and pushed on the back stack, so
                // Back removes it and the list stays underneath. commitAllowingStateLoss lets the
                // commit run even after state is saved, but the transaction can then be lost on
                // restore.
                context.getSupportFragmentManager().beginTransaction().add(materialContainer, fragment, "pdfCourse").addToBackStack(null).commitAllowingStateLoss();

            }
        }
    }
}
