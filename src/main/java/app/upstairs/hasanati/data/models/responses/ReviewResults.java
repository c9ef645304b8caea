/*
 * Holds review data: a list of reviews, a single review and a message, each staying null until
 * set.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.requests.Review;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class ReviewResults implements Serializable {
    private List<Review> appCourseReviews;
    private Review appCourseReview;
    private String message;

    public void setAppCourseReviews(List<Review> appCourseReviews) {
        this.appCourseReviews = appCourseReviews;
    }

    public void setAppCourseReview(Review appCourseReview) {
        this.appCourseReview = appCourseReview;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
