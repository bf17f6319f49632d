// Stand-in for Fast Android Networking (Priority): the request priority values; the stand-in
// accepts them but does not reorder requests.
package com.androidnetworking.common;

public enum Priority { LOW, MEDIUM, HIGH, IMMEDIATE }
