/*
 * A swipeable card stack showing PacketAdvertisingBean items through a CardAdapter over the
 * panel's own data list. fillData loads the list and resets the removed count. Each swipe drops
 * the front item and bumps index, then notifies the listener with positions in the original list.
 * Clicks are translated the same way, so listeners always see original positions, never positions
 * in the shrinking list.
 */
package hongbao.app.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.lorentzos.flingswipe.SwipeFlingAdapterView;
import hongbao.app.lorentzos.swipecards.CardAdapter;

import java.util.ArrayList;
import java.util.List;

/** Card stack of ads; indexes given to the listener are positions in the list passed to fillData. */
public class CardSlidePanel extends SwipeFlingAdapterView {

	public interface CardSwitchListener {
		void onShow(int index);

		void onCardVanish(int index, int type);

		void onItemClick(View cardView, int index);
	}

	/**
	 * May be null; every callback checks it first, so events fired before a listener is set are
	 * lost.
	 */
	private CardSwitchListener switchListener;
	/**
	 * Handed to the adapter in the constructor; the front element is the top card, removed on
	 * every swipe.
	 */
	private final List<PacketAdvertisingBean> data = new ArrayList<PacketAdvertisingBean>();
	private final CardAdapter cards;
	/**
	 * Number of cards swiped away since fillData, so index plus a position in data gives the
	 * original position: after two swipes, a click on position 0 reports 2.
	 */
	private int index;

	public CardSlidePanel(Context context) {
		this(context, null);
	}

	public CardSlidePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		cards = new CardAdapter(context);
		cards.setList(data);
		setFlingListener(new onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				// Incremented before removal so that vanished, reporting index - 1, names the card
				// just removed.
				index++;
				data.remove(0);
				// Tells the adapter the front item is gone so the next card moves up.
				cards.notifyDataSetChanged();
			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				// Type 0 means left, matching the type vanishOnBtnClick takes.
				vanished(0);
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				vanished(1);
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
			}

			@Override
			public void onScroll(float scrollProgressPercent) {
			}
		});
		setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
				if (switchListener != null) {
					switchListener.onItemClick(getSelectedView(), index + itemPosition);
				}
			}
		});
	}

	/**
	 * Reports index - 1, which is the card just removed only if removeFirstObjectInAdapter has
	 * already run for this swipe. It then announces the new top card unless the stack is empty.
	 */
	private void vanished(int type) {
		if (switchListener != null) {
			switchListener.onCardVanish(index - 1, type);
			if (!data.isEmpty()) {
				switchListener.onShow(index);
			}
		}
	}

	public void setCardSwitchListener(CardSwitchListener listener) {
		switchListener = listener;
	}

	/**
	 * Replaces the contents rather than the list object, so the adapter keeps its reference. Index
	 * restarts at 0. An empty list attaches the adapter but fires no onShow. The listener must be
	 * set before this call to receive onShow(0).
	 */
	public void fillData(List<PacketAdvertisingBean> list) {
		data.clear();
		data.addAll(list);
		index = 0;
		setAdapter(cards);
		if (switchListener != null && !data.isEmpty()) {
			switchListener.onShow(0);
		}
	}

	/** Throws the top card out: type 0 to the left, any other to the right. */
	public void vanishOnBtnClick(int type) {
		// Any non-zero type goes right, so 1 and other values behave alike.
		if (type == 0) {
			getTopCardListener().selectLeft();
		} else {
			getTopCardListener().selectRight();
		}
	}
}
