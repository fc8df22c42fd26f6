/*
 * Payload type with no fields; any data in the reply is not kept.
 */
package com.peldanex.locations.net.res;

public class VerificationRes {
}
