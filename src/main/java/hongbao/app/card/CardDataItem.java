/*
 * One card's image path, name text and two counts, set by direct field access.
 */
package hongbao.app.card;

public class CardDataItem {
    String imagePath;
    String userName;
    int likeNum;
    int imageNum;
}
