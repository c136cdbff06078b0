// Stand-in for the Amazon APS IVA SDK (not served): a view's position and size in pixels.
package com.amazon.aps.iva.types;

public class Dimensions {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Dimensions(Builder builder) {
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int x;
        private int y;
        private int width;
        private int height;

        public Builder x(int x) {
            this.x = x;
            return this;
        }

        public Builder y(int y) {
            this.y = y;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Dimensions build() {
            return new Dimensions(this);
        }
    }
}
