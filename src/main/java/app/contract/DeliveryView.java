/*
 * Message view for a delivery screen: it is told when an image is selected, when one is picked
 * with an image path, when a delivery is submitted with its dispatch data and DeliveryImage list,
 * and when a delivery is created for an order id.
 */
package app.contract;

import android.net.Uri;

import app.presenter.MessageView;

import com.cyrivel.lmps.driver.bean.DeliveryImage;

import java.util.List;

/**
 * 交付界面。
 */
public interface DeliveryView extends MessageView {

    /**
     * 图片被选取。
     *
     * @param bitmap 被选取图片的 URI。
     */
    void onImageSelected(Uri bitmap);

    void onImagePicked(Uri dispatchId, String imagePath);

    void onDeliverySubmitted(long dispatchId, String dispatchNo, String deliveryId, List<DeliveryImage> deliveryNo);

    void onDeliveryCreated(long orderId);
}
