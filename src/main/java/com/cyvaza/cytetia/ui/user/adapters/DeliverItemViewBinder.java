/*
 * Row binder for a multi-type list that shows an image and a name for each item. The type fixed at
 * construction picks which nested entity inside each WawaEntityWrap supplies both values.
 * createViewHolder inflates the row, and the holder binds its views itself; onBindViewHolder casts
 * the item and delegates to bindWawa.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.ui.user.DeliverWawaActivity;

import me.drakeet.multitype.ItemViewBinder;

public class DeliverItemViewBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder>
{
    /**
     * Compared with DeliverWawaActivity.TYPE_WAWA; any other value selects the PK baby fields.
     */
    private int type;
    
    public DeliverItemViewBinder(int type)
    {
	this.type = type;
    }
    
    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
	// Passing false inflates with the parent's layout params but leaves attaching to the
	// RecyclerView.
	View root = inflater.inflate(R.layout.deliver_layout, parent, false);
	return new ViewHolder(root);
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
	@BindView(R.id.wawa_img)
	CustomImageView wawa_Img;
	@BindView(R.id.wawa_name)
	TextView wawa_name;
	
	public ViewHolder(View itemView)
	{
	    super(itemView);
	    // Fills wawa_Img and wawa_name from itemView through the generated binding class.
	    ButterKnife.bind(this, itemView);
	}
    }
    
    @Override
    protected void onBindViewHolder(
	@NonNull RecyclerView.ViewHolder holder,
	@NonNull Object item
    )
    {
	// Every item registered with this binder must be a WawaEntityWrap, or the cast throws
	// ClassCastException.
	bindWawa((ViewHolder)holder, (WawaEntityWrap)item);
    }
    
    protected void bindWawa(
	@NonNull final ViewHolder holder,
	@NonNull final WawaEntityWrap wawaEntity
    )
    {
	
	// With TYPE_WAWA the doll info supplies the image and name; otherwise the PK info entity's
	// item image and title are used, so the wrap must hold the matching inner entity.
	if(type == DeliverWawaActivity.TYPE_WAWA)
	{
	    holder.wawa_Img.setDollCaughtImageUrl(wawaEntity.getWawaEntity().getDollInfo().getImage());
	    holder.wawa_name.setText(wawaEntity.getWawaEntity().getDollInfo().getName());
	}
	else
	{
	    holder.wawa_Img.setDollCaughtImageUrl(wawaEntity.getPkBabyEntity().getPkInfoEntity().getImageItem());
	    holder.wawa_name.setText(wawaEntity.getPkBabyEntity().getPkInfoEntity().getTitle());
	}
	
    }
    
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
	@NonNull LayoutInflater inflater,
	@NonNull ViewGroup container
    )
    {
	// Delegates to createViewHolder so that the inflation logic sits in one place.
	return createViewHolder(inflater, container);
    }
}
