/*
 * Shows one ReceiperEntity per row as an address card with recipient, phone, composed address,
 * optional QQ and email, and optional selection icons. The constructor's flag decides whether the
 * select or unselect icon is shown at all, and the listener, which may be null, receives taps and
 * long presses on the row. Each bind first hides every optional line, then shows only those whose
 * data is non-empty, because holders are recycled. A bind that carries payloads is passed to the
 * library's default handling through bindReceiperWithPayloads.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiperViewBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder>
{
    /**
     * Set from the inflated root in createViewHolder, so it holds the context of the most recently
     * created row.
     */
    private Context context;
    private AddressListener listener;
    /**
     * When false, both selection icons are GONE and take no space in the row.
     */
    private boolean selectable;

    public ReceiperViewBinder(AddressListener listener,boolean selectable)
    {
	this.listener = listener;
	this.selectable = selectable;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
	View root = inflater.inflate(R.layout.receiper_layout, parent, false);
	this.context = root.getContext();
	return new ViewHolder(root);
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder
    {

	@BindView(R.id.select_address_layout)
	RelativeLayout select_address_layout;
	@BindView(R.id.selectImg)
	ImageView selectImg;
	@BindView(R.id.unSelectImg)
	ImageView unSelectImg;
	@BindView(R.id.receiper)
	TextView receiper;
	@BindView(R.id.address)
	TextView address;
	@BindView(R.id.phone)
	TextView phone;
	@BindView(R.id.qq)
	TextView mQQText;
	@BindView(R.id.email)
	TextView mEmailText;
	@BindView(R.id.addressLayout)
	LinearLayout addressLayout;
		
	public ViewHolder(View itemView)
	{
	    super(itemView);
	    ButterKnife.bind(this, itemView);
	}
	
    }

    @Override
    protected void onBindViewHolder(
	@NonNull RecyclerView.ViewHolder holder,
	@NonNull Object item
    )
    {
	// Items must be ReceiperEntity, or this cast throws.
	bindReceiper((ViewHolder)holder, (ReceiperEntity)item);
    }

    @Override
    protected void onBindViewHolder(
	@NonNull RecyclerView.ViewHolder holder,
	@NonNull Object item,
	@NonNull List payloads
    )
    {
	// Routes a partial update through bindReceiperWithPayloads, which hands the payloads to the
	// superclass.
	bindReceiperWithPayloads((ViewHolder)holder, (ReceiperEntity)item, payloads);
    }

    protected void bindReceiper(
	@NonNull final ViewHolder holder,
	@NonNull final ReceiperEntity model
    )
    {
	
	if(selectable)
	{
	    // A state of 0 shows the unselected icon; any other value shows the selected one.
	    // INVISIBLE keeps the hidden icon's space so the row does not shift.
	    if(model.getState() == 0)
	    {
		holder.unSelectImg.setVisibility(View.VISIBLE);
		holder.selectImg.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
		holder.unSelectImg.setVisibility(View.INVISIBLE);
		holder.selectImg.setVisibility(View.VISIBLE);
	    }
	}
	else
	{
	    holder.unSelectImg.setVisibility(View.GONE);
	    holder.selectImg.setVisibility(View.GONE);
	}
	
	// All optional lines are reset to GONE first, so a recycled holder that last showed a row with
	// a QQ or email does not keep it for a row without one.
	holder.address.setVisibility(View.GONE);
	holder.mQQText.setVisibility(View.GONE);
	holder.mEmailText.setVisibility(View.GONE);
	holder.addressLayout.setVisibility(View.GONE);
	// A non-empty street address or a non-empty province is enough to reveal the address block.
	if(!TextUtils.isEmpty(model.getExpressEntity().getAddress()))
	{
	    holder.address.setVisibility(View.VISIBLE);
	    holder.addressLayout.setVisibility(View.VISIBLE);
	}
	if(!TextUtils.isEmpty(model.getExpressEntity().getProvinceName()))
	{
	    holder.address.setVisibility(View.VISIBLE);
	    holder.addressLayout.setVisibility(View.VISIBLE);
	}
	if(!TextUtils.isEmpty(model.getExpressEntity().getQq()))
	{
	    holder.mQQText.setVisibility(View.VISIBLE);
	    holder.mQQText.setText("QQ:"+model.getExpressEntity().getQq());
	}
	if(!TextUtils.isEmpty(model.getExpressEntity().getEmail()))
	{
	    holder.mEmailText.setVisibility(View.VISIBLE);
	    holder.mEmailText.setText("邮箱:"+model.getExpressEntity().getEmail());
	}
	
	holder.receiper.setText("收货人:" + model.getExpressEntity().getName());
	
	// When the province equals the city, the city is left out so it is not printed twice; with
	// province A, city A, county B and address C the text is ABC instead of AABC. TextUtils.equals
	// also treats two nulls as equal.
	if(TextUtils.equals(model.getExpressEntity().getProvinceName(), model.getExpressEntity().getCityName()))
	{
	    // A null street address becomes an empty string, so the concatenation does not append the
	    // word null.
	    String adr = model.getExpressEntity().getAddress() == null ? "" : model.getExpressEntity().getAddress();
	    holder.address.setText(model.getExpressEntity().getProvinceName()
		+ model.getExpressEntity().getCountyName() 
		+ adr);
	}
	else
	{
	    String adr = model.getExpressEntity().getAddress() == null ? "" : model.getExpressEntity().getAddress();
	    holder.address.setText(model.getExpressEntity().getProvinceName()
		+ model.getExpressEntity().getCityName()
		+ model.getExpressEntity().getCountyName()
		+ adr);
	}
	
	holder.phone.setText("手机:" + model.getExpressEntity().getPhone());
	// Listeners are set again on every bind so that they capture this row's holder and model
	// rather than a recycled row's.
	holder.select_address_layout.setOnClickListener(new View.OnClickListener()
	    {
		@Override
		public void onClick(View view)
		{
		    if(listener != null)
		    listener.onAddressClick(holder, model);
		}
	    });
	holder.select_address_layout.setOnLongClickListener(new View.OnLongClickListener()
	    {
		@Override
		public boolean onLongClick(View view)
		{
		    if(listener != null)
			listener.onAddressLongClick(holder, model);
		    // Returning true consumes the long press, so the ordinary click handler does not also
		    // fire when the finger lifts.
		    return true;
		}
	    });
    }

    protected void bindReceiperWithPayloads(
	@NonNull final ViewHolder holder,
	@NonNull final ReceiperEntity model, 
	@NonNull List<Object> payloads
    )
    {
	// Leaves the payloads to ItemViewBinder's own handling instead of applying them field by field
	// here.
	super.onBindViewHolder(holder, model, payloads);
    }

    /**
     * Callback for taps on a row's select area; both methods receive the holder and the model that
     * was bound to it.
     */
    public interface AddressListener
    {
	void onAddressClick(
	    @NonNull final ViewHolder holder,
	    @NonNull final ReceiperEntity model
	);

	void onAddressLongClick(
	    @NonNull final ViewHolder holder,
	    @NonNull final ReceiperEntity model
	);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
	@NonNull LayoutInflater inflater,
	@NonNull ViewGroup container
    )
    {
	return createViewHolder(inflater, container);
    }
}
