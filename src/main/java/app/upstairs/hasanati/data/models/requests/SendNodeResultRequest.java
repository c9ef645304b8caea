/*
 * Holds a node result for a course. The constructor is the only way to set the fields, and with no
 * getters they can be read only by reflection.
 */
package app.upstairs.hasanati.data.models.requests;

public class SendNodeResultRequest {
    private int app_course_id;
    private int node_id;
    private String result;
    private int score;

    public SendNodeResultRequest(int app_course_id, int node_id, String result, int score) {
        this.app_course_id = app_course_id;
        this.node_id = node_id;
        this.result = result;
        this.score = score;
    }
}
