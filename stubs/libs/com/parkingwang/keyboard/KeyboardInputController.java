// Stand-in for the parkingwang vehicle-plate keyboard (com.parkingwang:keyboard), which no
// registry serves: only what the app calls.
package com.parkingwang.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects an InputView with its listeners and with the button that switches between ordinary
 * plates (7 characters) and new-energy plates (8 characters).
 */
public class KeyboardInputController {

    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private ButtonProxyImpl lockTypeProxy;
    private boolean newEnergy;

    KeyboardInputController(final InputView inputView) {
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                boolean complete = number.length() >= (newEnergy ? 8 : 7);
                for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onChanged(number, complete);
                    if (complete) {
                        listener.onCompleted(number, false);
                    }
                }
            }
        });
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * A click on the proxy's button switches the plate type, and the proxy is told the new type.
     */
    public KeyboardInputController bindLockTypeProxy(ButtonProxyImpl proxy) {
        lockTypeProxy = proxy;
        proxy.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newEnergy = !newEnergy;
                lockTypeProxy.onNumberTypeChanged(newEnergy);
            }
        });
        return this;
    }

    /**
     * The button that switches the plate type; onNumberTypeChanged updates it for the new type.
     */
    public abstract static class ButtonProxyImpl {
        protected final Button mButton;

        public ButtonProxyImpl(Button button) {
            mButton = button;
        }

        public abstract void onNumberTypeChanged(boolean newEnergy);
    }
}
