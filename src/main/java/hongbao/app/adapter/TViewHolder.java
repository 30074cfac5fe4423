package hongbao.app.adapter;

/** Row holder type that TAdapterDelegate names per position. */
public abstract class TViewHolder implements IScrollStateListener {
}
