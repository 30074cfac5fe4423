package hongbao.app.activity.houActivity;

/**
 * 家乡味道：各片区地图页（同寻味中国）
 */
public class HomeFlavorFragment extends FoodChinaFragment {
}
