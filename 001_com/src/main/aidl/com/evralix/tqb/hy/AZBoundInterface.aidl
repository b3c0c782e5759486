// Lets AService and ZService, bound to each other, tell who is on the other side.
package com.evralix.tqb.hy;

interface AZBoundInterface {
    String getServiceName();
    long getStartTime();
}
