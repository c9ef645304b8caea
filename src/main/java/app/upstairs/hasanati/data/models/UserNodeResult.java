/*
 * Holds one stored result for a node: two int ids, a node id, a text result, a float score,
 * creation and update timestamps, and the related TrackNode. It is Serializable and has value
 * equality, since equals and hashCode both cover all eight fields, including the nested node.
 * canEqual lets a subclass that overrides it refuse equality with a plain instance, which keeps
 * equals symmetric.
 */
package app.upstairs.hasanati.data.models;

import java.io.Serializable;
import java.util.Date;

public class UserNodeResult implements Serializable
{
    private int id;
    private int app_course_app_user_id;
    /**
     * Boxed Long, so it can be null, unlike the two int ids, which default to 0.
     */
    private Long node_id;
    private String result;
    private float score;
    private Date created_at;
    private Date updated_at;

    private TrackNode node;

    /**
     * equals calls this on the other object; it returns true for this class and for any subclass
     * that does not override it.
     */
    protected boolean canEqual( final Object other )
    {
        return other instanceof UserNodeResult;
    }

    @Override
    public boolean equals( final Object o )
    {
        if( o == this ) return true;
        if( !( o instanceof UserNodeResult ) ) return false;
        final UserNodeResult other = (UserNodeResult)o;
        // Asks the other side as well, so a.equals(b) and b.equals(a) agree when only one of them
        // is a subclass that narrows canEqual.
        if( !other.canEqual( (Object)this ) ) return false;
        if( this.getId() != other.getId() ) return false;
        if( this.getApp_course_app_user_id() != other.getApp_course_app_user_id() ) return false;
        // Float.compare is used rather than == so that NaN scores count as equal and 0.0 and -0.0
        // do not, in line with floatToIntBits in hashCode.
        if( Float.compare( this.getScore(), other.getScore() ) != 0 ) return false;
        final Object this$node_id = this.getNode_id();
        final Object other$node_id = other.getNode_id();
        // Null-safe: two nulls match, a null and a non-null do not, and otherwise the value's own
        // equals decides. The same pattern repeats for each object field below.
        if( this$node_id == null ? other$node_id != null : !this$node_id.equals( other$node_id ) )
            return false;
        final Object this$result = this.getResult();
        final Object other$result = other.getResult();
        if( this$result == null ? other$result != null : !this$result.equals( other$result ) )
            return false;
        final Object this$created_at = this.getCreated_at();
        final Object other$created_at = other.getCreated_at();
        if( this$created_at == null ? other$created_at != null : !this$created_at.equals( other$created_at ) )
            return false;
        final Object this$updated_at = this.getUpdated_at();
        final Object other$updated_at = other.getUpdated_at();
        if( this$updated_at == null ? other$updated_at != null : !this$updated_at.equals( other$updated_at ) )
            return false;
        final Object this$node = this.getNode();
        final Object other$node = other.getNode();
        // The nested node is compared with TrackNode.equals, so equality here goes only as deep as
        // that method.
        if( this$node == null ? other$node != null : !this$node.equals( other$node ) ) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Folds each field in as result * 59 + fieldHash, with 43 standing for a null reference.
        // For id 1, app_course_app_user_id 2 and score 0, the first steps give 60, 3542 and 208978
        // before the object fields are added. int overflow wraps, as Java defines.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getApp_course_app_user_id();
        result = result * PRIME + Float.floatToIntBits( this.getScore() );
        final Object $node_id = this.getNode_id();
        result = result * PRIME + ( $node_id == null ? 43 : $node_id.hashCode() );
        final Object $result = this.getResult();
        result = result * PRIME + ( $result == null ? 43 : $result.hashCode() );
        final Object $created_at = this.getCreated_at();
        result = result * PRIME + ( $created_at == null ? 43 : $created_at.hashCode() );
        final Object $updated_at = this.getUpdated_at();
        result = result * PRIME + ( $updated_at == null ? 43 : $updated_at.hashCode() );
        final Object $node = this.getNode();
        result = result * PRIME + ( $node == null ? 43 : $node.hashCode() );
        return result;
    }

    public void setApp_course_app_user_id( final int app_course_app_user_id )
    {
        this.app_course_app_user_id = app_course_app_user_id;
    }

    public void setCreated_at( final Date created_at )
    {
        this.created_at = created_at;
    }

    public void setId( final int id )
    {
        this.id = id;
    }

    public void setNode( final TrackNode node )
    {
        this.node = node;
    }

    public void setNode_id( final Long node_id )
    {
        this.node_id = node_id;
    }

    public void setResult( final String result )
    {
        this.result = result;
    }

    public void setScore( final float score )
    {
        this.score = score;
    }

    public void setUpdated_at( final Date updated_at )
    {
        this.updated_at = updated_at;
    }

    @Override
    public String toString()
    {
        return "UserNodeResult(id=" + this.getId() + ", app_course_app_user_id=" + this.getApp_course_app_user_id()
                + ", node_id=" + this.getNode_id() + ", result=" + this.getResult() + ", score=" + this.getScore()
                + ", created_at=" + this.getCreated_at() + ", updated_at=" + this.getUpdated_at() + ", node="
                + this.getNode() + ")";
    }

    public int getId()
    {
        return this.id;
    }

    public int getApp_course_app_user_id()
    {
        return this.app_course_app_user_id;
    }

    public Long getNode_id()
    {
        return this.node_id;
    }

    public String getResult()
    {
        return this.result;
    }

    public float getScore()
    {
        return this.score;
    }

    public Date getCreated_at()
    {
        return this.created_at;
    }

    public Date getUpdated_at()
    {
        return this.updated_at;
    }

    public TrackNode getNode()
    {
        return this.node;
    }
}
