package hongbao.app.adapter;

/**
 * Empty class in the adapter package; it declares no fields or methods.
 */
public class FragmentCartListAdapter {
}
