/*
 * Plain data holder for one comment, linked to its parent through parentId.
 */
package take.care.anyror712.comments;

public class Comment {
    public int id;
    public int parentId;
    public String username;
    public String text;
    public String profileUrl;
    public int linesCount;
}
