/*
 * A ModuleLink whose open also calls enableInfrared once the channel is configured, and whose
 * close calls disableInfrared before closing the channel.
 */
package com.ralvoro.port.peripheral;

public class InfraredLink extends ModuleLink {

    public InfraredLink(int index) {
        super(index);
    }

    public boolean open(String config) {
        // Parse errors from super.open fall inside this try, so a malformed config returns false
        // here instead of throwing.
        try {
            if (!super.open(config)) {
                return false;
            }

            DeviceController dc = DeviceController.getInstance();

            if (!dc.enableInfrared(1, 38000, 50)) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void close() {
        try {
            DeviceController dc = DeviceController.getInstance();
            dc.disableInfrared(1);
        } catch (Exception e) {
        }

        super.close();
    }
}
