package adapter;

import android.content.Context;

import com.telderex.iwuse.common.widget.wheel.AbstractWheelTextAdapter;
import com.telderex.iwuse.user.model.RegionNode;

import java.util.List;

/**
 * Wheel adapter over a list of regions: each row shows the region's name (the node's value).
 */
public class AddressWheelAdapter extends AbstractWheelTextAdapter {

    private final List<RegionNode> regions;

    public AddressWheelAdapter(Context context, List<RegionNode> regions) {
        super(context);
        this.regions = regions;
    }

    @Override
    public int getItemsCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return regions.get(index).getValue();
    }
}
