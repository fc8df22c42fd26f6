/*
 * Event carrying a single address string to subscribers.
 */
package com.peldanex.locations.event;

public class AddressEvent {
    private final String address;

    public AddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
